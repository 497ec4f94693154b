/*
 * Exposes the integers 1, 2 and 3 through read-only companion getters, each backed by a private
 * compile-time constant.
 */
package app.constants

import app.base2.AppConstants

class IntConstants : AppConstants.Reserved() {
    companion object {
        val valueTwo: Int
            get() = VALUE_TWO
        val valueOne: Int
            get() = VALUE_ONE
        val valueThree: Int
            get() = VALUE_THREE

        private const val VALUE_ONE = 1
        private const val VALUE_TWO = 2
        private const val VALUE_THREE = 3
    }


}
