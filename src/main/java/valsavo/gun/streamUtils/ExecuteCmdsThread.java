package valsavo.gun.streamUtils;

/**
 * A group of commands queued in a Supervisor. start runs them in an ExecuteThread, one after
 * another; when they are done the supervisor starts the next group.
 */
public class ExecuteCmdsThread
{
    private String[] cmds;
    private Supervisor supervisor;

    public ExecuteCmdsThread(String[] cmds, Supervisor supervisor)
    {
        this.cmds = cmds;
        this.supervisor = supervisor;
    }

    /** ExecuteThread starts itself and calls threadFinished at the end. */
    public void start()
    {
        new ExecuteThread(cmds, this);
    }

    public void threadFinished()
    {
        supervisor.finished();
    }
}
