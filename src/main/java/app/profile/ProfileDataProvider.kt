/*
 * ProfileDataProvider is a result holder tied to a SettingsRequest and adds no behaviour.
 */
package app.profile

import app.feed.ResultHolder
import app.remote.SettingsRequest

public class ProfileDataProvider public constructor(public val repository: SettingsRequest) : ResultHolder<Any?>();
