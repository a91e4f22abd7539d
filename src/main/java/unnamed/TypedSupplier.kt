/*
 * Names a ColdFlow of T as a supplier without adding any members.
 */
package unnamed

interface TypedSupplier<T> : ColdFlow<T>
