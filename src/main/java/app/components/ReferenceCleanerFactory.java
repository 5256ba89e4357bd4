/*
 * Component factory that fetches the ReferenceHolder (the type CleanerFactory returns) before
 * building a ModelRegistry; the registry is constructed without arguments.
 */
package app.components;

import mlkit.ModelRegistry;
import mlkit.ReferenceHolder;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ReferenceCleanerFactory implements ComponentFactory{

    public static final ReferenceCleanerFactory INSTANCE=new ReferenceCleanerFactory();


    @Override 
 public Object create(ComponentContainer componentContainer) {
        final ReferenceHolder referenceCleanerHolder=componentContainer.get(ReferenceHolder.class);
return new ModelRegistry();
    }
}
