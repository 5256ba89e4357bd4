/*
 * Component factory that fetches the ComponentContainerDependency from the container, then returns
 * a new ModelHandle built without arguments.
 */
package app.components;

import mlkit.ComponentContainerDependency;
import model.ModelHandle;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class InterpreterFactory implements ComponentFactory{

    /**
     * The factory keeps no state, so this one instance can serve every registration.
     */
    public static final InterpreterFactory INSTANCE=new InterpreterFactory();


    @Override 
 public Object create(ComponentContainer componentContainer) {
        final ComponentContainerDependency baseDependency=componentContainer.get(ComponentContainerDependency.class);
        return new ModelHandle();
    }
}
