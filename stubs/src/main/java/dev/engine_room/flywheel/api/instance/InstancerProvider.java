// Stand-in for Flywheel's instancer provider: one instancer per (instance type, model) pair.
package dev.engine_room.flywheel.api.instance;

import dev.engine_room.flywheel.api.model.Model;

public interface InstancerProvider {
    <I extends Instance> Instancer<I> instancer(InstanceType<I> type, Model model);
}
