/*
 * Component factory that wraps a Provider of CommonRegistry in a ListenerSet.ListenerEntry;
 * ListenerSetFactory gathers such entries through setOf when it builds its ListenerSet.
 */
package app.components;

import common.CommonRegistry;
import listeners.ListenerSet;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ServiceFactory implements ComponentFactory{

    public static final ServiceFactory INSTANCE=new ServiceFactory();


    @Override 
 public Object create(ComponentContainer componentContainer) {
        return new ListenerSet.ListenerEntry(componentContainer.getProvider(CommonRegistry.class));
    }
}
