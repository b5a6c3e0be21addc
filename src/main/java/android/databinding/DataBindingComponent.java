package android.databinding;

/**
 * What the data-binding compiler would generate for this app: the component type that binding
 * adapters are reached through. The app's layouts use no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
