/*
 * Creates a CompletableJob, as a child of parent when one is given.
 */
package app.util

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

fun newJob(parent: Job? = null): CompletableJob = Job(parent)
