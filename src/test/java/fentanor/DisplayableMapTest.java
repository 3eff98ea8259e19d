/*
 * Exercises the displayable maps: each test changes a map directly or through its key, value,
 * entry or range views, then checks the values its models list, the notifications an observer
 * records and, in one test, the ListDataEvents a model fires. Recorder, contents and copy come
 * from DisplayableSetTest.
 */
package fentanor;

import static fentanor.DisplayableSetTest.contents;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.SortedMap;

import javax.swing.ListModel;

import org.junit.Test;

public class DisplayableMapTest {

	/**
	 * Builds the insertion-ordered map a=3, b=1, c=2, whose values list as 3, 1, 2 and sort as 1,
	 * 2, 3.
	 */
	private static DisplayableLinkedHashMap<String, Integer> abc() {
		DisplayableLinkedHashMap<String, Integer> map = new DisplayableLinkedHashMap<String, Integer>();
		map.put("a", 3);
		map.put("b", 1);
		map.put("c", 2);
		return map;
	}

	@Test
	public void linkedHashMapNotifiesAndItsModelFollows() {
		DisplayableLinkedHashMap<String, Integer> map = abc();
		ListModel model = map.listModel();
		DisplayableSetTest.Recorder recorder = new DisplayableSetTest.Recorder();
		DisplayableSetTest.Recorder events = new DisplayableSetTest.Recorder();
		map.addObserver(recorder);
		model.addListDataListener(events);
		assertEquals(Arrays.<Object>asList(3, 1, 2), contents(model));
		// Trace: b already exists, so the put is a modification replaced in place at index 1;
		// removing a drops index 0, leaving 9, 2; removing c through keySet drops index 1; the
		// absent z returns null without notifying; d is appended at index 1.
		map.put("b", 9);
		assertEquals(Arrays.<Object>asList(3, 9, 2), contents(model));
		map.remove("a");
		map.keySet().remove("c");
		assertEquals(null, map.remove("z"));
		map.put("d", 4);
		assertEquals(Arrays.<Object>asList(9, 4), contents(model));
		assertEquals(Arrays.asList("ELEMENT_MODIFIED b=9", "ELEMENT_REMOVED a=3",
			"ELEMENT_REMOVED c=2", "ELEMENT_ADDED d=4"), recorder.seen);
		assertEquals(Arrays.asList("changed 1-1", "removed 0-0", "removed 1-1", "added 1-1"),
			events.seen);
	}

	@Test
	public void viewsRemoveThroughTheMap() {
		DisplayableLinkedHashMap<String, Integer> map = abc();
		ListModel model = map.listModel();
		DisplayableSetTest.Recorder recorder = new DisplayableSetTest.Recorder();
		map.addObserver(recorder);
		// The key set finds no z while iterating, so nothing is removed and nothing is notified.
		assertEquals(false, map.keySet().remove("z"));
		assertTrue(recorder.seen.isEmpty());
		map.values().remove(1);
		// retainAll removes each entry absent from the singleton's entry set, so a=3 goes here,
		// b=1 having gone through values() above.
		map.entrySet().retainAll(Collections.singletonMap("c", 2).entrySet());
		assertEquals(Collections.singletonMap("c", 2), map);
		assertEquals(Arrays.<Object>asList(2), contents(model));
		map.values().clear();
		assertEquals(Arrays.asList("ELEMENT_REMOVED b=1", "ELEMENT_REMOVED a=3",
			"ELEMENT_REMOVED c=2"), recorder.seen);
		assertEquals(0, model.getSize());
	}

	@Test
	public void valueOrderedModelKeepsValueOrder() {
		DisplayableLinkedHashMap<String, Integer> map = abc();
		ListModel model = map.valueOrderedListModel();
		ListModel reversed = map.valueOrderedListModel(Collections.<Integer> reverseOrder());
		assertEquals(Arrays.<Object>asList(1, 2, 3), contents(model));
		assertEquals(Arrays.<Object>asList(3, 2, 1), contents(reversed));
		// d=0 sorts in at index 0; a=5 is a modification, so its entry is removed by key and added
		// again at its new place, giving 0, 1, 2, 5; removing c leaves 0, 1, 5.
		map.put("d", 0);
		map.put("a", 5);
		map.remove("c");
		assertEquals(Arrays.<Object>asList(0, 1, 5), contents(model));
		assertEquals(Arrays.<Object>asList(5, 1, 0), contents(reversed));
		map.clear();
		assertEquals(0, model.getSize());
	}

	@Test
	public void valueOrderedModelNeedsComparableValues() {
		DisplayableHashMap<String, Object> map = new DisplayableHashMap<String, Object>();
		map.put("a", new Object());
		map.put("b", new Object());
		try {
			// Sorting the two Object values calls the natural-order comparator, whose cast to
			// Comparable throws before a model is returned.
			map.valueOrderedListModel();
			fail();
		}
		catch (ClassCastException expected) {
		}
	}

	@Test
	public void treeMapModelKeepsKeyOrder() throws Exception {
		DisplayableTreeMap<String, Integer> map = new DisplayableTreeMap<String, Integer>();
		map.putAll(Collections.singletonMap("c", 1));
		map.put("a", 2);
		map.put("b", 3);
		ListModel model = map.keyOrderedListModel();
		assertEquals(Arrays.<Object>asList(2, 3, 1), contents(model));
		// aa sorts between a and b, so the key-ordered model is expected to list 5, 7, 3, 1 once a
		// takes 5.
		map.put("aa", 7);
		map.put("a", 5);
		assertEquals(Arrays.<Object>asList(5, 7, 3, 1), contents(model));
		map.remove("b");
		assertEquals(Arrays.<Object>asList(5, 7, 1), contents(model));
		assertEquals("a", map.firstKey());
		assertEquals("c", map.lastKey());
		assertEquals(null, map.comparator());
		map.clear();
		assertEquals(0, model.getSize());

		DisplayableHashMap<String, Integer> hashMap = new DisplayableHashMap<String, Integer>(abc());
		assertEquals(abc(), DisplayableSetTest.copy(hashMap));
	}

	@Test
	public void rangesPassTheirChangesOnToTheMap() {
		DisplayableTreeMap<Integer, String> map = new DisplayableTreeMap<Integer, String>();
		for (int key = 1; key <= 7; key += 2) {
			map.put(key, "v" + key);
		}
		ListModel byKey = map.keyOrderedListModel();
		ListModel byValue = map.valueOrderedListModel();
		// Keys 1, 3, 5, 7 hold v1 to v7; through headMap(5), key 2 is added and key 1 modified, so
		// by value the strings sort as v3, v5, v7, v8, v9.
		map.headMap(5).put(2, "v9");
		map.headMap(5).put(1, "v8");
		assertEquals(Arrays.<Object>asList("v8", "v9", "v3", "v5", "v7"), contents(byKey));
		assertEquals(Arrays.<Object>asList("v3", "v5", "v7", "v8", "v9"), contents(byValue));
		map.tailMap(5).remove(7);
		// subMap(2, 6) covers keys 2, 3 and 5, so after 7 went through tailMap(5) only 1=v8 is
		// left.
		map.subMap(2, 6).clear();
		assertEquals(Collections.singletonMap(1, "v8"), map);
		assertEquals(Arrays.<Object>asList("v8"), contents(byKey));
		assertEquals(Arrays.<Object>asList("v8"), contents(byValue));
	}

	@Test
	public void rangesRefuseOutOfRangeKeysAndOtherObservers() {
		DisplayableTreeMap<Integer, String> map = new DisplayableTreeMap<Integer, String>();
		map.put(1, "a");
		ListModel model = map.keyOrderedListModel();
		DisplayableTreeMap<Integer, String> head = (DisplayableTreeMap<Integer, String>) map.headMap(5);
		try {
			// Key 9 lies outside headMap(5), so the put is refused and the model must still list
			// only a.
			head.put(9, "b");
			fail();
		}
		catch (IllegalArgumentException expected) {
		}
		assertEquals(Arrays.<Object>asList("a"), contents(model));
		try {
			head.keyOrderedListModel();
			fail();
		}
		catch (UnsupportedOperationException expected) {
		}
		try {
			head.addObserver(new DisplayableSetTest.Recorder());
			fail();
		}
		catch (UnsupportedOperationException expected) {
		}
	}
}
