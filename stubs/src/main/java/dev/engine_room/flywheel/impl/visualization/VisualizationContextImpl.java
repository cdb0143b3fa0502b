// Stand-in for Flywheel's engine side: instances kept in memory per model, deleted ones dropped.
package dev.engine_room.flywheel.impl.visualization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.instance.InstanceHandle;
import dev.engine_room.flywheel.api.instance.InstanceType;
import dev.engine_room.flywheel.api.instance.Instancer;
import dev.engine_room.flywheel.api.instance.InstancerProvider;
import dev.engine_room.flywheel.api.model.Model;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;

public class VisualizationContextImpl implements VisualizationContext, InstancerProvider {
    /** Live instances per model name, in creation order. */
    private final Map<String, List<Instance>> live = new LinkedHashMap<>();

    @Override
    public InstancerProvider instancerProvider() {
        return this;
    }

    /**
     * Flywheel hands back one shared instancer per type and model pair; this stub builds a new one
     * on each call and groups live instances by model name alone.
     */
    @Override
    public <I extends Instance> Instancer<I> instancer(InstanceType<I> type, Model model) {
        return () -> {
            Handle handle = new Handle(model.name());
            I instance = type.create(handle);
            handle.instance = instance;
            live.computeIfAbsent(model.name(), key -> new ArrayList<>()).add(instance);
            return instance;
        };
    }

    public int liveInstanceCount() {
        return live.values().stream().mapToInt(List::size).sum();
    }

    private final class Handle implements InstanceHandle {
        private final String modelName;
        private Instance instance;

        private Handle(String modelName) {
            this.modelName = modelName;
        }

        @Override
        public void setChanged() {
            // Instance data is read straight from the instance objects, so there is nothing to upload.
        }

        @Override
        public void setDeleted() {
            List<Instance> instances = live.get(modelName);
            if (instances != null) {
                instances.remove(instance);
            }
        }
    }
}
