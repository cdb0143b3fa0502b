// Stand-in for FML's config spec contract: what a config file must hold and how its values are read.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;

public interface IConfigSpec {
    /**
     * Puts every value of this spec into {@code config} in definition order with its comment, keeping
     * valid values and replacing missing or invalid ones by their defaults; unknown keys are dropped.
     *
     * @return how many values were missing or invalid
     */
    int correct(CommentedConfig config);

    /** Makes {@code config} (already corrected) the source of this spec's values. */
    void acceptConfig(CommentedConfig config);
}
