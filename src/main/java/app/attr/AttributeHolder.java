/*
 * Immutable pair of an Acquisition and a SignupViewModel, with a nested class whose public,
 * mutable fields hold the same two values; the constructor never reads its marker argument.
 */
package app.attr;

import app.common.ConstructorMarker;

public final class AttributeHolder {
    public static final class AttributeBuilder {
        public Acquisition acquisition;
        public SignupViewModel viewModel;
    }
    
    public final Acquisition acquisition;
    public final SignupViewModel viewModel;
    
    public AttributeHolder(Acquisition acquisition, SignupViewModel viewModel, ConstructorMarker marker) {
        this.acquisition = acquisition;
        this.viewModel = viewModel;
    }
}
