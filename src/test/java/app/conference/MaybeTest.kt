/*
 * Checks by recording which blocks ran. Of the five Maybe calls, only the three on Nothing add an
 * entry, and each boolean chain runs exactly one side.
 */
package app.conference

import org.junit.Assert.assertEquals
import org.junit.Test

/** The Maybe helpers run their block only for Nothing; the Just branch has done its work inline. */
class MaybeTest {
    @Test
    fun blocksRunOnlyForNothing() {
        val ran = mutableListOf<String>()
        val just: Maybe<Unit> = Just(Unit)
        val nothing: Maybe<Unit> = Nothing
        // A Just value must not run its otherwise block, so "just" never appears in the list.
        just.otherwise { ran += "just" }
        nothing.otherwise { ran += "otherwise" }
        nothing ifNothing { ran += "ifNothing" }
        handleMaybe(nothing) { ran += "handleMaybe" }
        otherwise(just) { ran += "just again" }
        assertEquals(listOf("otherwise", "ifNothing", "handleMaybe"), ran)
    }

    @Test
    fun booleanBranchesPickOneSide() {
        val ran = mutableListOf<String>()
        true.yes { ran += "yes" }.otherwise { ran += "no" }
        false.yes { ran += "yes" }.otherwise { ran += "no" }
        "".isEmpty().ifTrue { ran += "empty" }.ifFalse { ran += "filled" }
        assertEquals(listOf("yes", "no", "empty"), ran)
    }
}
