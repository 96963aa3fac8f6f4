/*
 * Provides the sampling logger, which hands its batches to the given LogUploader.
 */
package com.dorvalin.sdk.freshdesk.di

import android.content.Context
import com.dorvalin.logging.LogUploader
import com.dorvalin.logging.sampling.Logger
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal abstract class LoggerModule {
    companion object {
        @Provides
        @Singleton
        fun provideLogger(context: Context, logUploader: LogUploader): Logger = Logger(logUploader)
    }
}
