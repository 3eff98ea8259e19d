package fentanor;

import java.util.SortedMap;

import javax.swing.ListModel;

/**
 * A sorted map that can be shown through a {@link ListModel}.
 * 
 * @param <K>
 *            the key type
 * @param <V>
 *            the value type
 */
public interface DisplayableSortedMap<K, V>
	extends DisplayableMap<K, V>, SortedMap<K, V> {

	public ListModel keyOrderedListModel();

	/**
	 * In DisplayableTreeMap these ranges are SubMap objects that refuse other observers.
	 */
	public SortedMap<K, V> headMap(K toKey);

	public SortedMap<K, V> subMap(K fromKey, K toKey);

	public SortedMap<K, V> tailMap(K fromKey);
}
