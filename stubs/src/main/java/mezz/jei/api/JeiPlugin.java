// Stand-in for JEI's plugin marker: JEI finds IModPlugin classes carrying this annotation.
package mezz.jei.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Class retention, as JEI reads it from the class files without loading them. */
@Target(ElementType.TYPE)
public @interface JeiPlugin {
}
