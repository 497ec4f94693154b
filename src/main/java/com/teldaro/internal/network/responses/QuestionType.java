package com.teldaro.internal.network.responses;

/**
 * Enum of question types from server
 */
public enum QuestionType {
    /**
     * Constant names are lowercase, so renaming one changes its name() string.
     */
    open,
    likert,
    multiplechoice,
    multipleselect,
    nps,
    texturlprompt,
    other
}
