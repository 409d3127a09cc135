@file:JvmName("MaybeKt")

package app.conference

/**
 * A result that either holds a value ([Just]) or holds none ([Nothing]). Callers do the Just work
 * inline and hand the block for the empty case to one of the helpers below: every helper runs its
 * block only for [Nothing].
 */
sealed class Maybe<out T>

data class Just<out T>(val value: T) : Maybe<T>()

object Nothing : Maybe<kotlin.Nothing>()

infix fun Maybe<*>.otherwise(block: () -> Unit) {
    if (this === Nothing) block()
}

@JvmName("otherwiseOf")
fun otherwise(maybe: Maybe<*>, block: () -> Unit) = maybe.otherwise(block)

infix fun Maybe<*>.ifNothing(block: () -> Unit) = otherwise(block)

fun Maybe<*>.onNothing(block: () -> Unit) = otherwise(block)

fun Maybe<*>.runIfNothing(block: () -> Unit) = otherwise(block)

fun Maybe<*>.orElse(block: () -> Unit) = otherwise(block)

fun Maybe<*>.or(block: () -> Unit) = otherwise(block)

fun Maybe<*>.runMaybe(block: () -> Unit) = otherwise(block)

fun Maybe<*>.whatever(block: () -> Unit) = otherwise(block)

fun Maybe<*>.handleMaybe(block: () -> Unit) = otherwise(block)

@JvmName("handleMaybeOf")
fun handleMaybe(maybe: Maybe<*>, block: () -> Unit) = maybe.otherwise(block)

/** Runs [block] when true; the result's otherwise runs when false. */
fun Boolean.yes(block: () -> Unit): Maybe<Unit> = if (this) Just(block()) else Nothing

fun Boolean.ifTrue(block: () -> Unit): Boolean {
    if (this) block()
    return this
}

fun Boolean.ifFalse(block: () -> Unit): Boolean {
    if (!this) block()
    return this
}
