/*
 * Stand-in for the map SDK's org.belrotro.services.BelrotroMapStyle: the base map's style.
 */
package org.belrotro.services;

public enum BelrotroMapStyle {
    BELROTRO
}
