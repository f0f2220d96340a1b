package com.nordetor.radio.features.home.domain.models

/**
 * Represents a generic item that can be rendered in a screen.
 */
interface HomeContentItem
