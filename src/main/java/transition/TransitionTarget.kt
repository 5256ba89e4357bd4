package transition

import coil.target.Target

/** A target that a [Transition] can run on. */
interface TransitionTarget : Target
