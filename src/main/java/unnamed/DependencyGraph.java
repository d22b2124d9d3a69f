/*
 * Checks a list of component specs for duplicate providers and for dependency cycles, throwing on
 * either. First it indexes every provided type under a key of type and flag. It then links each
 * node to the providers of its dependencies whose injection is 0, and repeatedly removes nodes
 * that no remaining node depends on. If fewer nodes are removed than specs were given, the nodes
 * still both depended on and depending are listed in a DependencyCycleError.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class DependencyGraph {
    public static void validateDependencies(ArrayList<ComponentSpec> componentList) {
        Map<ComponentKey, Set<ComponentNode>> mapping = new HashMap<>(componentList.size());
        for (int i = 0, componentListSize = componentList.size(); i < componentListSize; i++) {
            ComponentSpec component = componentList.get(i);
            ComponentNode wrapped = new ComponentNode(component);
            for (Class<?> anInterface : (Set<Class<?>>) component.providedTypes) {
                // Type-0 components use the flag-false key and must be the only provider of that
                // type, while other types share a flag-true key that may hold many providers.
                boolean isValue = component.type == 0;
                ComponentKey key = new ComponentKey(anInterface, !isValue);
                if (!mapping.containsKey(key)) {
                    mapping.put(key, new HashSet<>());
                }
                Set<ComponentNode> components = mapping.get(key);
                // For example, two type-0 components both providing X throw when the second one is
                // added; type-0 and non-zero providers of X never clash, because their keys
                // differ.
                if (!components.isEmpty() && isValue) {
                    throw new IllegalArgumentException("Multiple components provide " + anInterface + ".");
                }
                components.add(wrapped);
            }
        }
        for (Set<ComponentNode> wrappedComponents : mapping.values()) {
            for (ComponentNode wrapped : wrappedComponents) {
                for (DependencySpec dependency : (Set<DependencySpec>) wrapped.component.dependencies) {
                    if (dependency.injection == 0) {
                        // Multiplicity 2 looks up the flag-true key, and any other multiplicity
                        // looks up the flag-false key. A dependency nobody provides is skipped
                        // rather than reported.
                        Set<ComponentNode> dependencyComponents = mapping.get(new ComponentKey(dependency.type, dependency.multiplicity == 2));
                        if (dependencyComponents == null) {
                            continue;
                        }
                        for (ComponentNode outgoingComponent : dependencyComponents) {
                            wrapped.dependencies.add(outgoingComponent);
                            outgoingComponent.dependents.add(wrapped);
                        }
                    }
                }
            }
        }
        Set<ComponentNode> allComponents = new HashSet<>();
        for (Set<ComponentNode> components : mapping.values()) {
            allComponents.addAll(components);
        }
        // Seeds the work set with nodes that nothing depends on.
        Set<ComponentNode> isEdge = new HashSet<>();
        for (ComponentNode component : allComponents) {
            if (component.dependents.isEmpty()) {
                isEdge.add(component);
            }
        }
        int componentsInCycles = 0;
        while (!isEdge.isEmpty()) {
            ComponentNode component = isEdge.iterator().next();
            isEdge.remove(component);
            // Counts nodes removed so far, whatever the variable name says.
            componentsInCycles++;
            for (ComponentNode dependency : (Set<ComponentNode>) component.dependencies) {
                // Dropping this node's incoming edge may leave a dependency with no dependents,
                // ready to be removed next.
                dependency.dependents.remove(component);
                if (dependency.dependents.isEmpty()) {
                    isEdge.add(dependency);
                }
            }
        }
        // For example, if A depends on B and B depends on A, neither starts free, the count stays
        // 0, 0 is not 2, and both are reported.
        if (componentsInCycles != componentList.size()) {
            ArrayList<ComponentSpec> components = new ArrayList<>();
            for (ComponentNode component : allComponents) {
                // Nodes that only depend on a cycle are removed, and nodes a cycle depends on but
                // which depend on nothing keep no dependencies, so neither kind is listed.
                if (!component.dependents.isEmpty() && !component.dependencies.isEmpty()) {
                    components.add(component.component);
                }
            }
            throw new DependencyCycleError("Dependency cycle detected: " + Arrays.toString(components.toArray()));
        }
    }
}
