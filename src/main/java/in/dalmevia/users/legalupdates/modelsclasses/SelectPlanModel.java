/*
 * Empty Serializable class with no fields or methods of its own.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class SelectPlanModel implements Serializable {
}
