/*
 * Final EntityBase subtype that adds only the Serializable marker.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableEntity extends EntityBase implements Serializable {
}
