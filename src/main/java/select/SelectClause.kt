package select

/** A clause of a select expression; [EmptySelectClause] implements it. */
internal interface SelectClause
