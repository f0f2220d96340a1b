/*
 * Maps brand data into business entities by copying id and name and converting the nested
 * countries list through CountryBusinessEntity.build. The list overload keeps input order and
 * builds one brand for each element.
 */
package app.entity

import app.content.model.BrandDataEntity

data class BrandBusinessEntity(
    val id: String,
    val name: String,
    val countries: List<CountryBusinessEntity>
) {

    companion object {
        fun build(d: List<BrandDataEntity>): List<BrandBusinessEntity> {
            val result = ArrayList<BrandBusinessEntity>(d.size)
            d.forEach {
                result.add(build(it))
            }
            return result
        }

        fun build(d: BrandDataEntity): BrandBusinessEntity {
            return with(d) {
                BrandBusinessEntity(
                    id = id,
                    name = name,
                    countries = CountryBusinessEntity.build(countries)
                )
            }
        }
    }
}
