package transition

import view.a_2

/** A target that a [Transition] can run on. */
interface TransitionTarget : a_2
