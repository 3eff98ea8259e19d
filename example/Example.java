import javax.swing.ListModel;

import fentanor.DisplayableTreeMap;
import fentanor.DisplayableTreeSet;

/**
 * Fills a sorted set and a sorted map, takes their list models, changes the
 * collections and prints what each model lists afterwards.
 */
public class Example {
	public static void main(String[] args) {
		DisplayableTreeSet<String> fruits = new DisplayableTreeSet<String>();
		fruits.add("pear");
		fruits.add("apple");
		ListModel fruitModel = fruits.orderedListModel();
		fruits.add("fig");
		fruits.remove("pear");
		print("set, ordered", fruitModel);

		DisplayableTreeMap<String, Integer> stock = new DisplayableTreeMap<String, Integer>();
		stock.put("pear", 4);
		stock.put("apple", 7);
		ListModel byKey = stock.keyOrderedListModel();
		ListModel byValue = stock.valueOrderedListModel();
		stock.put("fig", 5);
		stock.put("apple", 2);
		print("map values, by key", byKey);
		print("map values, by value", byValue);
	}

	private static void print(String title, ListModel model) {
		StringBuilder line = new StringBuilder(title + ":");
		for (int index = 0; index < model.getSize(); index++) {
			line.append(" ").append(model.getElementAt(index));
		}
		System.out.println(line);
	}
}
