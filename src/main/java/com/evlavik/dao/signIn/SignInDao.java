/*
 * Records daily check-ins and credits their points. querySignModel tells whether a member has
 * already checked in on a day, and addSignIn does not repeat that check, so callers are expected
 * to call querySignModel first. addSignIn writes two tables in one session and commits or rolls
 * back both together. It then reads the member's check-in count and points on that same session.
 * The list and count methods serve the check-in history.
 */
package com.evlavik.dao.signIn;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.userInfo.MemberSignMapper;
import com.evlavik.data.userInfo.UserMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.MemberSignModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 会员签到
 */
public class SignInDao {

	/**
	 * 查询会员在create_date（yyyy-MM-dd）当天的签到数，大于0表示已签到
	 */
	public static int querySignModel(MemberSignModel model) throws ServiceException {
		int count = 0;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			MemberSignMapper mapper = session.getMapper(MemberSignMapper.class);
			// Only member and create_date are meaningful here, and any count above 0 should block
			// a second check-in for that day.
			count = mapper.querySignModel(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return count;
	}

	/**
	 * 保存签到记录并把签到积分加到会员积分上（同一事务）。
	 * 返回 flag（Integer，1成功 0失败）、signNum（Integer，累计签到次数）、totalInteger（Float，会员当前积分）
	 */
	public static Map<String, Object> addSignIn(MemberSignModel model) throws ServiceException {
		Map<String, Object> map = new HashMap<String, Object>();
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			MemberSignMapper mapper = session.getMapper(MemberSignMapper.class);
			UserMapper userMapper = session.getMapper(UserMapper.class);
			UserModel user = new UserModel();
			user.setId(model.getMember_id());
			// The points to credit come from the check-in record itself, so the points stored in
			// the record and the points added to the member cannot differ.
			user.setIntegral(model.getSign_integral());
			int flag = 0;
			// Because of short-circuit evaluation, a failed insert skips the points update
			// entirely. A points update that touches 0 rows, such as an unknown member id, rolls
			// back the inserted record.
			if (mapper.add(model) >= 1 && userMapper.updateIntegral(user) >= 1) {
				// Passing true forces the commit even if MyBatis sees no dirty state, so both
				// writes land together.
				session.commit(true);
				flag = 1;
			} else {
				session.rollback(true);
			}
			// The follow-up reads run after commit or rollback, so they show the stored state. On
			// failure the caller still gets the current count and points alongside flag 0.
			MemberSignModel countModel = new MemberSignModel();
			countModel.setMember_id(model.getMember_id());
			// The count model carries only member_id, so signNum is the member's total check-ins
			// on all days. For example, a fifth successful check-in gives signNum 5.
			Integer signNum = mapper.queryByCount(countModel);
			UserModel member = userMapper.queryByUserId(model.getMember_id());
			map.put("flag", Integer.valueOf(flag));
			map.put("signNum", signNum == null ? Integer.valueOf(0) : signNum);
			// Missing member or null points report 0.0 instead of null. If the member had 100
			// points and sign_integral is 5, a successful call reports 105.0.
			map.put("totalInteger", member == null || member.getIntegral() == null ? Float.valueOf(0f) : member.getIntegral());
		} catch (Exception e) {
			if (session != null) {
				// Undoes whichever write already ran before the exception, so a failure between
				// the insert and the points update leaves neither in place.
				session.rollback(true);
			}
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return map;
	}

	/**
	 * 分页查询会员的签到记录（page 先换成 LIMIT 的起始行）
	 */
	public static List<MemberSignModel> queryByList(MemberSignModel model) throws ServiceException {
		SqlSession session = null;
		try {
			// The page field is replaced in place by the start row, so the same model must not be
			// sent again without resetting the page.
			model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(), model.getPagination().getRows()));
			session = SqlSessionUtil.getSessionFactory().openSession();
			MemberSignMapper mapper = session.getMapper(MemberSignMapper.class);
			return mapper.queryByList(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}

	/**
	 * 会员的签到记录数
	 */
	public static int queryByCount(MemberSignModel model) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			MemberSignMapper mapper = session.getMapper(MemberSignMapper.class);
			Integer count = mapper.queryByCount(model);
			// The mapper's Integer may be null, and returning it unboxed would throw. Mapping null
			// to 0 keeps the count safe to add up.
			return count == null ? 0 : count;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}
}
