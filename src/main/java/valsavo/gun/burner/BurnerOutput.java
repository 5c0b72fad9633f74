/*
 * Callback receiving burn progress, messages and labels, reporting write option flags, and
 * signalling completion.
 */
package valsavo.gun.burner;

public interface BurnerOutput{
    public void updatePercentage(String code, String text);
    public void printMessage(String message);
    public void setLabel(String label);
    public boolean isCdRwEsaseSet();
    public boolean isRealWriteSet();
    public void setPercent(String percent);

    public void setBurnCompleted();
}
