/*
 * Plays looped MIDI music and a menu click through a sequencer wired to a synthesizer. Both are
 * opened on first use by open(). A failed open marks sound unavailable, and every later play or
 * click then returns at once. playMusic remembers the path even when silent, so resume() and the
 * sound toggle can restart that music from its beginning.
 */
package dormerix.system;

import dormerix.core.Log;
import java.io.InputStream;
import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequencer;
import javax.sound.midi.Synthesizer;

/**
 * Music (MIDI files of the classpath, looped) and the click of the menus.
 * Where the machine has no MIDI device the game goes on silent.
 */
public final class Audio
{
    /**
     * Shared by all instances; 0 silences music and clicks, and the click plays it as the note
     * velocity.
     */
    public static int defaultVolume = 80;
    public static int volume = defaultVolume;

    private boolean enabled = true;
    private String music = null;
    private Sequencer sequencer = null;
    private Synthesizer synthesizer = null;
    private boolean unavailable = false;

    public void enable()
    {
        enabled = true;
    }

    public void disable()
    {
        enabled = false;
        stopAll();
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    /** Action 19 switches the sound on or off. */
    public void handleAction(int action)
    {
        if (action != 19)
            return;
        if (enabled)
            disable();
        else
        {
            enable();
            resume();
        }
    }

    public void playMusic(String path)
    {
        // Stored before the checks, so a track asked for while sound is off plays once resume()
        // runs with sound on.
        music = path;
        stopAll();
        if (!enabled || volume == 0 || !open())
            return;
        try (InputStream in = Audio.class.getResourceAsStream(path))
        {
            sequencer.setSequence(MidiSystem.getSequence(in));
            sequencer.setLoopCount(Sequencer.LOOP_CONTINUOUSLY);
            sequencer.start();
        }
        catch (Exception e)
        {
            // Any failure to load or start is only logged; the music stays stopped.
            Log.write(8, "Music " + path + " not played: " + e);
        }
    }

    public void resume()
    {
        if (music != null)
            playMusic(music);
    }

    public void stopAll()
    {
        if (sequencer != null && sequencer.isRunning())
            sequencer.stop();
    }

    public void click()
    {
        if (!enabled || volume == 0 || !open())
            return;
        // Channel index 9 is the General MIDI percussion channel.
        MidiChannel drums = synthesizer.getChannels()[9];
        drums.noteOn(76, volume);
    }

    private boolean open()
    {
        // Opens once and then reuses the devices; after one failure it never tries again.
        if (sequencer != null || unavailable)
            return sequencer != null;
        try
        {
            synthesizer = MidiSystem.getSynthesizer();
            synthesizer.open();
            sequencer = MidiSystem.getSequencer(false);
            sequencer.open();
            sequencer.getTransmitter().setReceiver(synthesizer.getReceiver());
        }
        catch (Exception e)
        {
            Log.write(8, "No sound: " + e);
            unavailable = true;
            // Left null so every later call sees no device.
            sequencer = null;
        }
        return sequencer != null;
    }
}
