package app.state

import app.zendaren.links.ZendarenLinks

class StateHolder (val state: ZendarenLinks)
