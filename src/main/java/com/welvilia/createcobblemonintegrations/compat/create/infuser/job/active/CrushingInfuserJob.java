/*
 * Declares a class with no fields or methods.
 */
package com.welvilia.createcobblemonintegrations.compat.create.infuser.job.active;

public class CrushingInfuserJob {
}
