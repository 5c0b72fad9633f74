/*
 * Groups a key, a value and a related key; toString shows only the key.
 */
package valsavo.utils;

public class ThreeStrings {
	public String key;
	public String value;
	public String relatedkey;

	public ThreeStrings(String key, String value,String relatedkey) {
		this.key = key;
		this.value = value;
		this.relatedkey = relatedkey;
	}
	@Override
	public String toString() {
		return key;
	}
	
}
