/*
 * Takes a ComponentRegistrar's components and returns a new list in the same order. Each named
 * component is rebuilt with its f field swapped for a TraceSectionCall that wraps the original.
 * Unnamed ones are copied over unchanged.
 */
package trace.components;

import ce.c_2;
import ce.g;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

public final class ComponentTracingRegistrar implements g {
  @Override
  public final List<c_2<?>> a(ComponentRegistrar registrar) {
    List<c_2<?>> components = registrar.getComponents();
    List wrappedComponents = new ArrayList();
    for (c_2 component : components) {
      String name = component.a;
      // A component without a name has nothing to label a trace section, so it is kept as is.
      if (name != null) {
        // The wrapper keeps the original component, so the original f still runs inside the trace
        // section.
        TraceSectionCall factory = new TraceSectionCall(name, component);

        component =
            new c_2<>(
                name,
                component.b,
                component.c,
                component.d,
                component.e,
                factory, // replaces component.f
                component.g);
      }
      wrappedComponents.add(component);
    }
    return wrappedComponents;
  }
}
