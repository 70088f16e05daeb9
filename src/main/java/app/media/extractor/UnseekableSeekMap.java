/*
 * Declares an empty final class whose only trait is implementing ParentSolver.
 */
package app.media.extractor;

public final class UnseekableSeekMap implements ParentSolver {}
