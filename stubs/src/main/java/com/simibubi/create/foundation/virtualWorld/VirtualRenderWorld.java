// Stand-in for Create's virtual render world: the level a contraption's blocks are drawn in (only passed through here).
package com.simibubi.create.foundation.virtualWorld;

public class VirtualRenderWorld {
}
