package cn.nordalix.combine.entity

/**
 * Three independent flags; all false is a representable state.
 */
data class TodoAppFlowTab(
        val showTodo: Boolean,
        val showCreated: Boolean,
        val showMine: Boolean
)
