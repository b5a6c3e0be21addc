package cn.i19e.mobilecheckout.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * The part the three bindings share: a setter marks the binding dirty and binds at once, so the
 * views show the new values as soon as the variable is set.
 */
abstract class PlainBinding extends ViewDataBinding {

    private boolean dirty;

    PlainBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        setRootTag(root);
    }

    /** Called by the setters after the variable has changed. */
    void rebind() {
        invalidateAll();
        executePendingBindings();
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        bind();
    }

    abstract void bind();

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
