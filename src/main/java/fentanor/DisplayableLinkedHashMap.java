/*
 * Gives DisplayableHashMap a new LinkedHashMap to hold, so the backing map iterates in insertion
 * order. Each constructor mirrors a LinkedHashMap constructor.
 */
package fentanor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A displayable map backed by a {@link LinkedHashMap}.
 */
public class DisplayableLinkedHashMap<K, V>
	extends DisplayableHashMap<K, V> {

	public DisplayableLinkedHashMap() {
		super(new LinkedHashMap<K, V>());
	}

	public DisplayableLinkedHashMap(int initialCapacity) {
		super(new LinkedHashMap<K, V>(initialCapacity));
	}

	public DisplayableLinkedHashMap(int initialCapacity, float loadFactor) {
		super(new LinkedHashMap<K, V>(initialCapacity, loadFactor));
	}

	/**
	 * Copies the entries of m in m's own iteration order.
	 */
	public DisplayableLinkedHashMap(Map<? extends K, ? extends V> m) {
		super(new LinkedHashMap<K, V>(m));
	}
}
