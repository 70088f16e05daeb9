package components;

import deps.ComponentProvider;
import runtime.TaskRunner;

/**
 * A component graph (a library role of app.adapter.MultiTypeAdapter: nothing in the app builds
 * that kind). Only the members it uses are declared.
 */
public class ComponentGraph {
    public ComponentGraph(ComponentProvider a, ComponentProvider b, ComponentProvider c, ComponentProvider d, ComponentFactory e, ComponentFactory f, TaskRunner g) {
    }
}
