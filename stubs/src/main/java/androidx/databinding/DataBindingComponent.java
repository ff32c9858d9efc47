/*
 * Stand-in for the androidx data binding runtime (not served by Maven Central): the component
 * handed to bindings. No binding adapters are used, so it declares nothing.
 */
package androidx.databinding;

public interface DataBindingComponent
{
}
