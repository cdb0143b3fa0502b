// Stand-in for Create's behaviour type: the identity key of one kind of behaviour.
package com.simibubi.create.foundation.blockEntity.behaviour;

public final class BehaviourType<T extends BlockEntityBehaviour> {
}
