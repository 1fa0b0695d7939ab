/*
 * Splits the engine's text into trimmed, non-empty sentences and speaks them one at a time through
 * Android TextToSpeech. initialize builds the sentence list and creates the engine. onInit runs
 * once the engine reports success; it installs a progress listener and starts playing. Each
 * sentence is spoken with its index as the utterance id, and onDone passes control to the main
 * thread, where onSentenceDone moves mIndex on and speaks the next sentence, or reports completion
 * after the last one. Play, stop, previous and next share mIndex and mPlaying.
 */
package com.privenex.common.helpers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.privenex.common.util.CMLog;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.uxcontrol.uiunit.UiEnum;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;

import java.text.BreakIterator;
import java.util.ArrayList;

/**
 * Reads the document's text aloud, one sentence at a time, through Android's TextToSpeech, and
 * tells its command listener when to show the play or the stop button and when reading is over.
 */
public class EvTextToSpeechHelper implements TextToSpeech.OnInitListener
{
	private static final String LOG_CAT = "EvTextToSpeechHelper";

	private final Context mContext;
	/**
	 * Utterance callbacks arrive off the main thread and are posted through this handler, so
	 * mIndex and mPlaying only change on the main looper.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private UiUnitView.OnCommandListener mCommandListener;
	private TextToSpeech mTTS;
	private final ArrayList<String> mSentences = new ArrayList<String>();
	private int mIndex;
	private boolean mPlaying;

	public EvTextToSpeechHelper(Context context)
	{
		mContext = context;
	}

	public void registerCommandListener(UiUnitView.OnCommandListener listener)
	{
		mCommandListener = listener;
	}

	/** Takes the engine's text, from the caret or from the start, and starts the speech engine; reading starts once it is ready. */
	public void initialize(boolean bFromCursor)
	{
		mSentences.clear();
		String text = CoCoreFunctionInterface.getInstance().getTTSText(bFromCursor);
		BreakIterator it = BreakIterator.getSentenceInstance();
		it.setText(text);
		// Walks sentence boundaries in pairs. For example, "Hi. Bye." gives the spans "Hi. " and
		// "Bye.", which are trimmed to "Hi." and "Bye."; spans that are only whitespace are
		// dropped.
		for (int start = it.first(), end = it.next(); end != BreakIterator.DONE; start = end, end = it.next())
		{
			String sentence = text.substring(start, end).trim();
			if (sentence.length() > 0)
				mSentences.add(sentence);
		}
		mIndex = 0;
		// Stops and shuts down any earlier engine before making a new one, so a second initialize
		// does not leave the old instance speaking.
		finalize();
		mTTS = new TextToSpeech(mContext, this);
	}

	@Override
	public void onInit(int status)
	{
		// mTTS is null here when finalize ran before the engine became ready, so nothing is
		// started for a released engine.
		if (status != TextToSpeech.SUCCESS || mTTS == null)
		{
			CMLog.e(LOG_CAT, "speech engine not ready: " + status);
			return;
		}
		mTTS.setOnUtteranceProgressListener(new UtteranceProgressListener()
		{
			@Override
			public void onStart(String utteranceId) { }

			@Override
			public void onDone(final String utteranceId)
			{
				mHandler.post(new Runnable()
				{
					public void run()
					{
						onSentenceDone(utteranceId);
					}
				});
			}

			@Override
			public void onError(String utteranceId) { }
		});
		DoTTSPlay();
	}

	private void onSentenceDone(String utteranceId)
	{
		// Ignores callbacks from a stopped reading, from the single word spoken by speechString
		// (id "word"), and from a sentence that Prev or Next has already replaced.
		if (!mPlaying || !utteranceId.equals(String.valueOf(mIndex)))
			return;
		if (mIndex + 1 < mSentences.size())
		{
			mIndex++;
			speakCurrent();
		}
		else
		{
			mPlaying = false;
			sendCommand(UiEnum.EUnitCommand.eUC_TTS_Select_Play_Complete);
		}
	}

	private void speakCurrent()
	{
		if (mTTS == null || mSentences.isEmpty())
			return;
		// QUEUE_FLUSH cuts off whatever is still being said, and the index used as utterance id
		// lets onSentenceDone match the callback to mIndex.
		mTTS.speak(mSentences.get(mIndex), TextToSpeech.QUEUE_FLUSH, null, String.valueOf(mIndex));
	}

	private void sendCommand(UiEnum.EUnitCommand command)
	{
		if (mCommandListener != null)
			mCommandListener.onCommand(null, command);
	}

	public void DoTTSPlay()
	{
		if (mTTS == null)
			return;
		mPlaying = true;
		sendCommand(UiEnum.EUnitCommand.eUC_TTS_Show_Stop_Button);
		speakCurrent();
	}

	public void DoTTSStop()
	{
		mPlaying = false;
		if (mTTS != null)
			mTTS.stop();
		sendCommand(UiEnum.EUnitCommand.eUC_TTS_Show_Play_Button);
	}

	public void DoTTSPrev()
	{
		// At index 0 the first sentence stays current and is spoken again.
		if (mIndex > 0)
			mIndex--;
		DoTTSPlay();
	}

	public void DoTTSNext()
	{
		// On the last sentence the index stays put and that sentence is replayed.
		if (mIndex + 1 < mSentences.size())
			mIndex++;
		DoTTSPlay();
	}

	/** Says one word at once, outside the reading. */
	public void speechString(String word)
	{
		if (mTTS != null)
			mTTS.speak(word, TextToSpeech.QUEUE_FLUSH, null, "word");
	}

	/** Stops speaking and lets the speech engine go. */
	@Override
	public void finalize()
	{
		mPlaying = false;
		if (mTTS != null)
		{
			mTTS.stop();
			mTTS.shutdown();
			mTTS = null;
		}
	}
}
