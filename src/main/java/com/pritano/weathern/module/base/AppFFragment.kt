/*
 * Base fragment carrying a mutable tag string given at construction.
 */
package com.pritano.weathern.module.base

import androidx.fragment.app.Fragment

open class AppFFragment(var fragmentTag: String) : Fragment()
