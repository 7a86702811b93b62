/*
 * Holds one ResultValue in a final field.
 */
package unnamed;

public final class ResultHolder {
    public final ResultValue value;

    public ResultHolder(ResultValue value) {
        this.value = value;
    }
}
