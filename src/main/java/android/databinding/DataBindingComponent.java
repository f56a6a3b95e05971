package android.databinding;

/**
 * The component that binders are built with. The app's binding adapters are all static, so it
 * holds no members.
 */
public interface DataBindingComponent {
}
