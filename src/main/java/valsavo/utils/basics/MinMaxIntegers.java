/*
 * Holds a minimum and a maximum, taken as int and returned boxed; min is not required to be below
 * max.
 */
package valsavo.utils.basics;

/**
 * Minimo e massimo interi.
 */
public class MinMaxIntegers {

	private Integer min;
	private Integer max;

	public MinMaxIntegers(int min, int max) {
		this.min = min;
		this.max = max;
	}

	public Integer getMin() {
		return min;
	}

	public Integer getMax() {
		return max;
	}
}
