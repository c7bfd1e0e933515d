package upsell.selection

import app.billing.LabelledProductsRepository
import com.valrebex.create.framework.domain.model.question.AnswerResource
import com.valrebex.create.framework.domain.model.question.AnsweredQuestion
import com.valrebex.create.framework.domain.model.question.QuestionsResources
import com.valrebex.create.framework.upsell.domain.model.BlueBanner
import com.valrebex.create.framework.upsell.domain.model.Cta
import com.valrebex.create.framework.upsell.domain.model.PackageType
import com.valrebex.create.framework.upsell.domain.model.Price
import com.valrebex.create.framework.upsell.domain.model.Product
import com.valrebex.create.framework.upsell.domain.model.Toggle
import com.valrebex.create.framework.upsell.domain.model.UpsellResources
import com.valrebex.create.framework.upsell.domain.model.UpsellResourcesPlan
import com.valrebex.create.framework.upsell.domain.model.UpsellResourcesType
import crm.AnsweredQuestions
import crm.CampaignCrmTriggerName
import crm.DeepLinkExternalTrigger
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

/** Which upsell resources the selector picks for a plan, the CRM/deep-link triggers and the answered questions. */
class UpsellResourcesSelectorTest {
    private val product = Product(null, null, Price(null, null, null, null, null, null), Cta(null, null, null, null))
    private val base = UpsellResources(
        null, UpsellResourcesPlan.PRO, UpsellResourcesType.UPSELL_V2, null, null, null, null, null, null, null, null,
        product, product, emptyList(), emptyList(), null, null, null, emptyList(),
        BlueBanner(null, null, null, null, null, null, null), Toggle(null, null, null, null, null, null, null, null),
        null, null, null, null, null, null, null, null, null, null
    )

    private fun res(name: String, plan: UpsellResourcesPlan = UpsellResourcesPlan.PRO, type: UpsellResourcesType = base.type,
                    triggers: List<String> = emptyList(), answers: List<String> = emptyList(), external: List<String> = emptyList()) =
        base.copy(name = name, plan = plan, type = type, triggers = triggers, intentAnswers = answers, triggersExternal = external)

    private fun selector(crm: String? = null, deepLink: String? = null, answer: String? = null): UpsellResourcesSelector {
        val noLabels = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LabelledProductsRepository::class.java)) { _, _, _ ->
            emptyList<Any>()
        } as LabelledProductsRepository
        val answered = listOfNotNull(answer).map {
            AnsweredQuestion(QuestionsResources("q", "q", null, null, false, emptyList(), null, null, null, false), AnswerResource(it, null))
        }
        return UpsellResourcesSelectorImpl(
            noLabels,
            object : AnsweredQuestions { override suspend fun getAll() = answered },
            object : CampaignCrmTriggerName { override fun provide() = crm },
            object : DeepLinkExternalTrigger { override fun provide() = deepLink }
        )
    }

    @Test
    fun mostSpecificMatchWins() {
        val default = res("z-default", type = UpsellResourcesType.DEFAULT)
        val forPlan = res("c-plan", triggers = listOf("export"))
        val forCrm = res("b-crm", external = listOf("spring"))
        val forAll = res("d-all", triggers = listOf("export"), answers = listOf("solo"), external = listOf("spring"))
        // Named against their rank, so a filter tried out of order picks another one.
        val all = listOf(forAll, forCrm, forPlan, default)
        val selector = selector(crm = "spring", answer = "solo")

        assertEquals(forAll.name, selector.selectUpsellResources("export", PackageType.PRO, all)?.name)
        assertEquals(forPlan.name, selector.selectUpsellResources("export", PackageType.PRO, all - forAll)?.name)
        assertEquals(forCrm.name, selector.selectUpsellResources(null, PackageType.PRO, all - forAll)?.name)
        // The same trigger coming by deep link instead of CRM selects the same way.
        assertEquals(forCrm.name, selector(deepLink = "spring").selectUpsellResources(null, PackageType.PRO, all - forAll)?.name)
        assertEquals(default.name, selector().selectUpsellResources(null, PackageType.PRO, all - forAll)?.name)
    }

    @Test
    fun testPlansOnlyForSelectResourcesAndPackageTypeMustMatch() {
        val test = res("test", plan = UpsellResourcesPlan.PRO_TEST, triggers = listOf("export"))
        val business = res("business", plan = UpsellResourcesPlan.BUSINESS, triggers = listOf("export"))
        val replace = res("replace", type = UpsellResourcesType.UPSELL_REPLACE_PRODUCT, triggers = listOf("export"))
        val pro = res("pro")
        val all = listOf(test, business, replace, pro)

        assertEquals(test.name, selector().selectResources(PackageType.PRO, all)?.name)
        assertEquals(null, selector().selectResources(PackageType.PLUS, all))
        // The test plan, the other package type and the replace-product resource whose label the user lacks all drop out.
        assertEquals(pro.name, selector().selectUpsellResources("export", PackageType.PRO, all)?.name)
        assertEquals(business.name, selector().selectUpsellResources("export", PackageType.BUSINESS, all)?.name)
    }
}
