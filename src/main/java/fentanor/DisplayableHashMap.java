package fentanor;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A displayable map backed by a {@link HashMap}.
 * 
 * @param <K>
 *            the key type
 * @param <V>
 *            the value type
 */
public class DisplayableHashMap<K, V>
	extends AbstractDisplayableMap<K, V>
	implements Cloneable, Serializable {

	public DisplayableHashMap() {
		super(new HashMap<K, V>());
	}

	public DisplayableHashMap(int initialCapacity) {
		super(new HashMap<K, V>(initialCapacity));
	}

	public DisplayableHashMap(int initialCapacity, float loadFactor) {
		super(new HashMap<K, V>(initialCapacity, loadFactor));
	}

	public DisplayableHashMap(Map<? extends K, ? extends V> m) {
		super(new HashMap<K, V>(m));
	}

	/**
	 * Hands the given map to the superclass without copying here, so subclasses can supply a
	 * LinkedHashMap.
	 */
	DisplayableHashMap(HashMap<K, V> encapsulatedMap) {
		super(encapsulatedMap);
	}
}
