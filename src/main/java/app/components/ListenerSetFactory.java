/*
 * Component factory that builds a ListenerSet from the set of every ListenerEntry in the
 * container, such as the entries ServiceFactory creates.
 */
package app.components;

import listeners.ListenerSet;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ListenerSetFactory implements ComponentFactory{

    public static final ListenerSetFactory INSTANCE=new ListenerSetFactory();


    @Override 
 public Object create(ComponentContainer componentContainer) {
        return new ListenerSet(componentContainer.setOf(ListenerSet.ListenerEntry.class));
    }
}
