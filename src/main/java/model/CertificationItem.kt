package model

import app.content.Content

/** An item of Home's news: a banner or a tile, as the editorial source gives it. */
typealias CertificationItem = Content
